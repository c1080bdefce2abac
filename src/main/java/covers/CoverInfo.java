package covers;

import java.util.Date;

/** A publication's cover: its size and its issue's date, for a service. */
public class CoverInfo {
    public String cid;
    /**
     * Width and height stay zero until assigned.
     */
    public int width;
    public int height;
    public Date date;
    public long serviceId;
}
