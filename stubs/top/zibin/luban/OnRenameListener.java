// Stand-in for Luban top.zibin.luban.OnRenameListener (not served; written from this app's callers).
package top.zibin.luban;

/** Names the compressed file: given the source path, returns the new file's name. */
public interface OnRenameListener {
    String rename(String filePath);
}
