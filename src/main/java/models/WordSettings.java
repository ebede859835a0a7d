package models;

/**
 * The word types a game asks for and how many words of each type it takes.
 */
public interface WordSettings {
    /**
     * The selected types as bit flags (1 meaning, 2 synonym, 4 antonym); 0 when none is selected.
     */
    int getSelectedTypes();

    /**
     * Words of this type to ask for; 0 when the type is not selected.
     */
    int getMeaningCount();

    int getSynonymCount();

    int getAntonymCount();
}
