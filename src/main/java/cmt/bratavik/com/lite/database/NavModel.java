/*
 * Maps one row of the tb_org_config table: a navigation entry made of a tag string, an index and a
 * local position. Each of these is stored in its own column next to a generated id. The class is
 * Serializable, so a row object can also go through Java serialization.
 */
package cmt.bratavik.com.lite.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = NavModel.TABLE_NAME)
public class NavModel implements Serializable {
    public static final String TABLE_NAME = "tb_org_config";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TAG = "tag";
    public static final String COLUMN_INDEX = "index";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_INDEX)
    private int mIndex;
    @DatabaseField(columnName = COLUMN_TAG)
    private String mTag;
    /**
     * The column name is the literal mLocalPos, unlike the constant-based names above, and it has
     * no public constant for queries.
     */
    @DatabaseField(columnName = "mLocalPos")
    private int mLocalPos;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public int getLocalPos() {
        return mLocalPos;
    }

    public void setLocalPos(int localPos) {
        mLocalPos = localPos;
    }
}
