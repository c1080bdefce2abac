package tools;

/** A tool that runs an action: its target, label and data. */
public class ActionToolModel extends ToolModel {
    /**
     * Plain mutable fields, null until set.
     */
    public String target;
    public String label;
    public String data;
}
