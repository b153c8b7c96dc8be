/*
 * Holds one analytics event's name, type and id; each setter returns the same builder so calls
 * chain, and toString joins the three into one line.
 */
package unnamed;

/**
 * One analytics event: a name, a type and an id.
 */
public class EventBuilder {

    /**
     * Fields start empty, so an unset part prints as nothing rather than "null".
     */
    String name = "";
    String type = "";
    String id = "";

    public EventBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public EventBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public EventBuilder setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "name=" + name + ", type=" + type + ", id=" + id;
    }
}
