/*
 * Wraps one int id with a getter and setter; it reads 0 until set, which looks the same as a real
 * 0.
 */
package app.sports.model;

public class CustomerManager {

    public int customerManagerId;

    public int getCustomerManagerId() {
        return this.customerManagerId;
    }

    public void setCustomerManagerId(int customerManagerId) {
        this.customerManagerId = customerManagerId;
    }

}
