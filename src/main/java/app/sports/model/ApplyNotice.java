/*
 * Holds the state of one application record: its log id, a read flag and a status code, all plain
 * ints that read 0 until set.
 */
package app.sports.model;

/**
 * 申请记录状态
 */
public class ApplyNotice {

    public int applyLogId;                          //申请履历id
    public int isRead;                              //是否已读
    /**
     * The setter does not limit this int, so any value passes through, and 0 is also what an unset
     * status reads.
     */
    public int status;                              //申请状态

    public int getApplyLogId() {
        return applyLogId;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyLogId(int applyLogId) {
        this.applyLogId = applyLogId;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
