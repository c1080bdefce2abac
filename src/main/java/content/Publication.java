/*
 * A plain data holder: public fields, with getters for the id, title and free flag; issueDate has
 * no getter.
 */
package content;

import java.util.Date;

/** A publication, with its latest issue's date. */
public class Publication {
    public String cid;
    public String title;
    public Date issueDate;
    public boolean free;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFree() {
        return free;
    }
}
