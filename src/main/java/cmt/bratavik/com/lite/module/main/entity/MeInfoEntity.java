/*
 * Holds a user's head icon URL and name as a Serializable object with public fields.
 */
package cmt.bratavik.com.lite.module.main.entity;

import java.io.Serializable;

/**
 * Class    MeInfoEntity
 */

public class MeInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String headIconUrl;
    public String name;
}
