-- Sample data: a few dozen common English words with their German meanings.
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (334, 'house', 'Haus', 'haus', NULL, NULL, 'in', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (335, 'home', 'Zuhause, Heim', 'hom', NULL, NULL, 'at', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (336, 'tree', 'Baum', 'tri', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (337, 'water', 'Wasser', 'wo-ter', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (338, 'bread', 'Brot', 'bred', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (339, 'apple', 'Apfel', 'a-pel', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (340, 'dog', 'Hund', 'dog', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (341, 'cat', 'Katze', 'kat', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (342, 'book', 'Buch', 'buk', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (343, 'school', 'Schule', 'skul', NULL, NULL, 'at', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (344, 'city', 'Stadt', 'si-ti', NULL, NULL, 'in', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (345, 'friend', 'Freund', 'frend', 'enemy', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (346, 'enemy', 'Feind', 'e-ne-mi', 'friend', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (347, 'day', 'Tag', 'dei', 'night', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (348, 'night', 'Nacht', 'nait', 'day', NULL, 'at', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (349, 'time', 'Zeit', 'taim', NULL, 'time flies', 'on', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (350, 'year', 'Jahr', 'jier', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (351, 'child', 'Kind', 'tschaild', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (352, 'woman', 'Frau', 'wu-men', 'man', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (353, 'man', 'Mann', 'män', 'woman', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (354, 'go', 'gehen', 'gou', 'come', 'go ahead', 'to', 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (355, 'come', 'kommen', 'kam', 'go', 'come on', 'from', 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (356, 'eat', 'essen', 'it', NULL, NULL, NULL, 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (357, 'drink', 'trinken', 'drink', NULL, NULL, NULL, 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (358, 'read', 'lesen', 'rid', 'write', NULL, NULL, 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (359, 'write', 'schreiben', 'rait', 'read', NULL, 'to', 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (360, 'speak', 'sprechen', 'spik', NULL, NULL, 'to', 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (361, 'see', 'sehen', 'si', NULL, NULL, NULL, 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (362, 'give', 'geben', 'giv', 'take', 'give up', 'to', 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (363, 'take', 'nehmen', 'teik', 'give', 'take off', NULL, 'v');
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (364, 'good', 'gut', 'gud', 'bad', NULL, 'at', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (365, 'bad', 'schlecht', 'bäd', 'good', NULL, 'at', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (366, 'big', 'groß', 'big', 'small', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (367, 'small', 'klein', 'smol', 'big', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (368, 'new', 'neu', 'nju', 'old', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (369, 'old', 'alt', 'ould', 'new', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (370, 'fast', 'schnell', 'fast', 'slow', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (371, 'slow', 'langsam', 'slou', 'fast', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (372, 'happy', 'glücklich, froh', 'hä-pi', 'sad', NULL, 'with', NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (373, 'sad', 'traurig', 'säd', 'happy', NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (374, 'tea', 'Tee', 'ti', NULL, NULL, NULL, NULL);
INSERT INTO words (wordid, word, meaning, ucharon, antonym, idioms, preps, catgry) VALUES (375, 'eat out', 'auswärts essen', NULL, NULL, NULL, NULL, NULL);
INSERT INTO senses (wordid, synsetid) VALUES (334, 1);
INSERT INTO senses (wordid, synsetid) VALUES (335, 1);
INSERT INTO senses (wordid, synsetid) VALUES (372, 2);
INSERT INTO senses (wordid, synsetid) VALUES (366, 3);
INSERT INTO senses (wordid, synsetid) VALUES (370, 4);
INSERT INTO morgan_derived (id1, id2, word) VALUES (21, 2, 'went');
INSERT INTO morgan_derived (id1, id2, word) VALUES (22, 2, 'came');
INSERT INTO Category (catgry, name) VALUES ('v', 'Verbs');
INSERT INTO Category (catgry, name) VALUES ('i', 'Idioms & Phrases');
INSERT INTO Category (catgry, name) VALUES ('p', 'Prepositions');
INSERT INTO quotes (quote, author) VALUES ('Knowledge is power.', 'Francis Bacon');
INSERT INTO quotes (quote, author) VALUES ('The limits of my language mean the limits of my world.', 'Ludwig Wittgenstein');
-- Synonyms for the word games (words sharing a synset); wordid follows _id + 333.
INSERT INTO words (wordid, word, meaning, ucharon) SELECT max(_id) + 334, 'large', 'groß, weit', 'lardsch' FROM words;
INSERT INTO senses (wordid, synsetid) SELECT wordid, 3 FROM words WHERE word = 'large';
INSERT INTO words (wordid, word, meaning, ucharon) SELECT max(_id) + 334, 'quick', 'schnell, rasch', 'kwik' FROM words;
INSERT INTO senses (wordid, synsetid) SELECT wordid, 4 FROM words WHERE word = 'quick';
INSERT INTO words (wordid, word, meaning, ucharon) SELECT max(_id) + 334, 'glad', 'froh, erfreut', 'gläd' FROM words;
INSERT INTO senses (wordid, synsetid) SELECT wordid, 2 FROM words WHERE word = 'glad';
-- Short common words for the "Find Word" letter grid; wordid is set to _id + 333 below.
INSERT INTO words (word, meaning) VALUES
('at', 'an, bei'), ('in', 'in'), ('on', 'auf'), ('to', 'zu, nach'), ('up', 'hinauf, oben'), ('we', 'wir'),
('no', 'nein, kein'), ('so', 'so, also'), ('he', 'er'), ('me', 'mich, mir'), ('an', 'ein, eine'), ('as', 'als, wie'),
('do', 'tun, machen'), ('of', 'von'), ('or', 'oder'), ('us', 'uns'), ('it', 'es'), ('is', 'ist'),
('be', 'sein'), ('if', 'wenn, falls'), ('ten', 'zehn'), ('sea', 'Meer, See'), ('set', 'setzen, stellen'), ('net', 'Netz'),
('ear', 'Ohr'), ('art', 'Kunst'), ('rat', 'Ratte'), ('ant', 'Ameise'), ('tin', 'Zinn, Dose'), ('tie', 'Krawatte'),
('toe', 'Zeh'), ('one', 'eins'), ('not', 'nicht'), ('nut', 'Nuss'), ('sun', 'Sonne'), ('run', 'laufen, rennen'),
('red', 'rot'), ('bed', 'Bett'), ('leg', 'Bein'), ('arm', 'Arm'), ('oil', 'Öl'), ('ice', 'Eis'),
('air', 'Luft'), ('end', 'Ende'), ('age', 'Alter'), ('sit', 'sitzen'), ('lie', 'lügen, liegen'), ('son', 'Sohn'),
('use', 'benutzen'), ('rain', 'Regen'), ('rose', 'Rose'), ('nose', 'Nase'), ('star', 'Stern'), ('line', 'Linie, Zeile'),
('note', 'Notiz'), ('stone', 'Stein'), ('east', 'Osten'), ('seat', 'Sitz, Platz'), ('tear', 'Träne'), ('road', 'Straße'),
('salt', 'Salz'), ('sail', 'Segel'), ('tail', 'Schwanz'), ('nail', 'Nagel'), ('rule', 'Regel'), ('lion', 'Löwe'),
('iron', 'Eisen');
-- Idioms ('i') and prepositions ('p') for the drawer's Learn Idioms and Learn Prepositions.
INSERT INTO words (word, meaning, catgry) VALUES
('break the ice', 'das Eis brechen', 'i'), ('piece of cake', 'ein Kinderspiel', 'i'), ('once in a blue moon', 'alle Jubeljahre', 'i'),
('under', 'unter', 'p'), ('between', 'zwischen', 'p'), ('behind', 'hinter', 'p');
UPDATE words SET wordid = _id + 333 WHERE wordid IS NULL;
