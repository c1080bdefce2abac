package responses;

/** A server answer that carries its data under "data". */
public class DataResponse {
    /**
     * Untyped; callers cast it to the shape they expect.
     */
    public Object data;
}
