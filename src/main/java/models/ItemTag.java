package models;

/**
 * The tag of a list row's mic and share buttons: the row's word id and the text to speak or share.
 */
public class ItemTag {

    public int id;
    /**
     * Spoken by the row's mic button and sent by its share button.
     */
    public String text;

    public ItemTag(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
