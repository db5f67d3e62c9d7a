package com.g7.mylibrary;

public final class R { private R() {} }
