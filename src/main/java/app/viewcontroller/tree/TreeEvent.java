package app.viewcontroller.tree;

/**
 * An event sent through the controller tree: its kind (a lifecycle event id or a node's flags) and
 * the content it carries.
 */
public class TreeEvent {
    private final int kind;
    private Object content;

    public TreeEvent(int kind) {
        this.kind = kind;
    }

    public TreeEvent(int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }

    public int getType() {
        return kind;
    }

    public int getKind() {
        return kind;
    }

    public Object getContent() {
        return content;
    }

    public Object getPayload() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
