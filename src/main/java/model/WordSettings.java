package model;

/**
 * The word types a game asks for and how many words of each type it takes.
 */
public interface WordSettings {
    int TYPE_MEANING = 1;
    int TYPE_SYNONYM = 2;
    int TYPE_ANTONYM = 4;

    /**
     * The selected types as bit flags (TYPE_MEANING, TYPE_SYNONYM, TYPE_ANTONYM); 0 when none is
     * selected.
     */
    int getSelectedTypes();

    int getMeaningCount();

    int getSynonymCount();

    int getAntonymCount();
}
