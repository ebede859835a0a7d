package adapters;

/**
 * A category of the words table, by its code in the catgry column ("v" verbs, "i" idioms,
 * "p" prepositions, ...).
 */
public class CategoryItem extends CategoryItemBase {

    /**
     * The code as stored in the catgry column, e.g. "v".
     */
    public String categoryId;

    public CategoryItem(String categoryId) {
        this.categoryId = categoryId;
    }
}
