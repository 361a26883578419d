/*
 * Holds a select-all flag and an int count. They are set separately with nothing linking them, and
 * they start as false and 0.
 */
package app.sports.model;

/**
 * 全选状态
 */
public class SelectionState {

    public boolean SelectAll;
    public int number;

    public int getNumber() {
        return number;
    }

    /**
     * By JavaBeans naming isSelectAll/setSelectAll define a property selectAll, while the public
     * field is SelectAll with a capital S.
     */
    public boolean isSelectAll() {
        return SelectAll;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSelectAll(boolean selectAll) {
        SelectAll = selectAll;
    }
}
