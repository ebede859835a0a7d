package adapters;

/**
 * A word category that CategoryActivity can show: a category of the words table or the
 * favorites.
 */
public abstract class CategoryItemBase {
}
