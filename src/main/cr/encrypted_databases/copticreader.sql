-- The Bible database BibleDatabase reads (packed by pack-assets.sh into encrypted_databases/copticreader.cr).
-- Bible rows are in canonical order: a verse range is selected by _id. Psalms.Reference is a BibleReference's whole attribute.
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE Bible (_id INTEGER PRIMARY KEY, Book TEXT, Chapter INTEGER, Verse INTEGER, Coptic TEXT, English TEXT, Arabic TEXT);
CREATE TABLE Psalms (_id INTEGER PRIMARY KEY, Reference TEXT, Coptic TEXT, English TEXT, Arabic TEXT);
INSERT INTO Bible VALUES (1, 'Psalms', 117, 1,
 'Ⲥ̀ⲙⲟⲩ ⲉ̀Ⲡ̀ϭⲟⲓⲥ ⲛⲓⲉ̀ⲑⲛⲟⲥ ⲧⲏⲣⲟⲩ: ⲙⲁⲣⲟⲩⲥ̀ⲙⲟⲩ ⲉ̀ⲣⲟϥ ⲛ̀ϫⲉ ⲛⲓⲗⲁⲟⲥ ⲧⲏⲣⲟⲩ.',
 'O praise the LORD, all ye nations: praise him, all ye people.',
 'سبحوا الرب يا كل الأمم. حمدوه يا كل الشعوب.');
INSERT INTO Bible VALUES (2, 'Psalms', 117, 2,
 'Ϫⲉ ⲁϥⲧⲁϫⲣⲟ ⲛ̀ϫⲉ ⲡⲉϥⲛⲁⲓ ⲉ̀ϩ̀ⲣⲏⲓ ⲉ̀ϫⲱⲛ: ⲟⲩⲟϩ ϯⲙⲉⲑⲙⲏⲓ ⲛ̀ⲧⲉ Ⲡ̀ϭⲟⲓⲥ ϣⲟⲡ ϣⲁ ⲉ̀ⲛⲉϩ.',
 'For his merciful kindness is great toward us: and the truth of the LORD endureth for ever. Praise ye the LORD.',
 'لأن رحمته قد قويت علينا وأمانة الرب إلى الدهر. هللويا.');
INSERT INTO Bible VALUES (3, 'John', 3, 16,
 'Ⲡⲁⲓⲣⲏϯ ⲅⲁⲣ ⲁ̀Ⲫ̀ⲛⲟⲩϯ ⲙⲉⲛⲣⲉ ⲡⲓⲕⲟⲥⲙⲟⲥ ϩⲱⲥⲧⲉ ⲡⲉϥϣⲏⲣⲓ ⲙ̀ⲙⲁⲩⲁⲧϥ ⲉⲧⲁϥⲧⲏⲓϥ ϩⲓⲛⲁ ⲟⲩⲟⲛ ⲛⲓⲃⲉⲛ ⲉⲑⲛⲁϩϯ ⲉ̀ⲣⲟϥ ⲛ̀ⲛⲉϥⲧⲁⲕⲟ ⲁⲗⲗⲁ ⲛ̀ⲧⲉϥϭⲓ ⲙ̀ⲡⲱⲛϧ ⲛ̀ⲉ̀ⲛⲉϩ.',
 'For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.',
 'لأنه هكذا أحب الله العالم حتى بذل ابنه الوحيد، لكي لا يهلك كل من يؤمن به، بل تكون له الحياة الأبدية.');
INSERT INTO Bible VALUES (4, 'John', 3, 17,
 'Ⲛ̀ⲧⲉ Ⲫ̀ⲛⲟⲩϯ ⲅⲁⲣ ⲟⲩⲱⲣⲡ ⲙ̀ⲡⲉϥϣⲏⲣⲓ ⲉ̀ⲡⲓⲕⲟⲥⲙⲟⲥ ⲁⲛ ϩⲓⲛⲁ ⲛ̀ⲧⲉϥϯϩⲁⲡ ⲉ̀ⲡⲓⲕⲟⲥⲙⲟⲥ ⲁⲗⲗⲁ ϩⲓⲛⲁ ⲛ̀ⲧⲉ ⲡⲓⲕⲟⲥⲙⲟⲥ ⲛⲟϩⲉⲙ ⲉ̀ⲃⲟⲗ ϩⲓⲧⲟⲧϥ.',
 'For God sent not his Son into the world to condemn the world; but that the world through him might be saved.',
 'لأنه لم يرسل الله ابنه إلى العالم ليدين العالم، بل ليخلص به العالم.');
INSERT INTO Psalms VALUES (1, 'Psalms 150:1',
 'Ⲥ̀ⲙⲟⲩ ⲉ̀Ⲫ̀ⲛⲟⲩϯ ϧⲉⲛ ⲛⲏⲉⲑⲟⲩⲁⲃ ⲧⲏⲣⲟⲩ ⲛ̀ⲧⲁϥ: ⲥ̀ⲙⲟⲩ ⲉ̀ⲣⲟϥ ϧⲉⲛ ⲡⲓⲧⲁϫⲣⲟ ⲛ̀ⲧⲉ ⲧⲉϥϫⲟⲙ.',
 'Praise God in all His saints: praise Him in the firmament of His power.',
 'سبحوا الله في جميع قديسيه. سبحوه في جلد قوته.');
