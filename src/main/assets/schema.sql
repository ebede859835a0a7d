-- The dictionary database, created on first start; data.sql then fills it with the sample data.
-- Statements end with ";" at the end of a line.
CREATE TABLE words (_id INTEGER PRIMARY KEY AUTOINCREMENT, wordid INTEGER, word TEXT NOT NULL, meaning TEXT, mping TEXT, ucharon TEXT, antonym TEXT, idioms TEXT, preps TEXT, catgry TEXT, equi TEXT, speciality TEXT DEFAULT '0');
CREATE TABLE synsets (synsetid INTEGER PRIMARY KEY, pos TEXT, definition TEXT);
CREATE TABLE senses (wordid INTEGER, synsetid INTEGER);
CREATE TABLE samples (synsetid INTEGER, sample TEXT);
CREATE TABLE wrd_serial (wordid INTEGER, serial INTEGER);
CREATE TABLE lexlinks (synset1id INTEGER, synset2id INTEGER, linkid INTEGER);
CREATE TABLE morgan_derived (id1 INTEGER, id2 INTEGER, word TEXT);
CREATE TABLE shihab_derived (id1 INTEGER, id2 INTEGER, word TEXT);
CREATE TABLE Category (_id INTEGER PRIMARY KEY AUTOINCREMENT, catgry TEXT, name TEXT);
CREATE TABLE event_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, meaning TEXT, time INTEGER, type INTEGER DEFAULT 0);
CREATE TABLE quotes (_id INTEGER PRIMARY KEY AUTOINCREMENT, quote TEXT, author TEXT);
CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE);
CREATE TABLE wrd_matching (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, time INTEGER, score INTEGER, level INTEGER, duration INTEGER, total INTEGER, found INTEGER, status TEXT);
CREATE INDEX index_words_word ON words(word);
