package adapters;

/**
 * The favorite words (category code "f").
 */
public class FavoriteCategoryItem extends CategoryItemBase {
}
