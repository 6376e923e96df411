-- Initial schema and seed data, run once when the database is created.
-- One statement per line (CREATE TABLE statements span several lines), each ending with a semicolon at line end.

-- ---------------------------------------------------------------- schema
CREATE TABLE Language (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT,
    code TEXT
);
CREATE TABLE Dialogue (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    nameEn TEXT,
    nameVi TEXT,
    audio TEXT,
    level INTEGER,
    practiceTime TEXT,
    imageSource TEXT,
    imageName TEXT,
    imageUrl TEXT,
    progress INTEGER DEFAULT 0
);
CREATE TABLE TapeScript (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dialogueId INTEGER,
    name TEXT,
    textEn TEXT,
    textVi TEXT,
    time TEXT,
    star TEXT
);
CREATE TABLE PhraseCategory (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    nameEn TEXT,
    nameVi TEXT,
    icon TEXT,
    sort INTEGER
);
CREATE TABLE Phrase (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    categoryId INTEGER,
    textEn TEXT,
    textVi TEXT,
    audio TEXT,
    isDownloaded INTEGER DEFAULT 0,
    audioLink TEXT
);
CREATE TABLE Favorite (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    phraseId INTEGER
);
-- Localize tables: text_<code> for every language code, text_en included (queried for English users too).
CREATE TABLE DialogueLocalize (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    did INTEGER,
    text_vi TEXT,
    text_ar TEXT,
    text_id TEXT,
    text_bn TEXT,
    text_chin TEXT,
    text_zh TEXT,
    text_de TEXT,
    text_es TEXT,
    text_fr TEXT,
    text_hi TEXT,
    text_ja TEXT,
    text_ko TEXT,
    text_pt TEXT,
    text_ru TEXT,
    text_th TEXT,
    text_tr TEXT,
    text_en TEXT
);
CREATE TABLE TapeScriptLocalize (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    tid INTEGER,
    text_vi TEXT,
    text_ar TEXT,
    text_id TEXT,
    text_bn TEXT,
    text_chin TEXT,
    text_zh TEXT,
    text_de TEXT,
    text_es TEXT,
    text_fr TEXT,
    text_hi TEXT,
    text_ja TEXT,
    text_ko TEXT,
    text_pt TEXT,
    text_ru TEXT,
    text_th TEXT,
    text_tr TEXT,
    text_en TEXT
);
CREATE TABLE PhraseLocalize (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    pid INTEGER,
    text_vi TEXT,
    text_ar TEXT,
    text_id TEXT,
    text_bn TEXT,
    text_chin TEXT,
    text_zh TEXT,
    text_de TEXT,
    text_es TEXT,
    text_fr TEXT,
    text_hi TEXT,
    text_ja TEXT,
    text_ko TEXT,
    text_pt TEXT,
    text_ru TEXT,
    text_th TEXT,
    text_tr TEXT,
    text_en TEXT
);
CREATE TABLE PhraseCategoryLocalize (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    pcid INTEGER,
    text_vi TEXT,
    text_ar TEXT,
    text_id TEXT,
    text_bn TEXT,
    text_chin TEXT,
    text_zh TEXT,
    text_de TEXT,
    text_es TEXT,
    text_fr TEXT,
    text_hi TEXT,
    text_ja TEXT,
    text_ko TEXT,
    text_pt TEXT,
    text_ru TEXT,
    text_th TEXT,
    text_tr TEXT,
    text_en TEXT
);

-- ---------------------------------------------------------------- languages (ids match Localize.getText, 20 = English)
INSERT INTO Language (id, name, code) VALUES (1, 'Arabic', 'ar');
INSERT INTO Language (id, name, code) VALUES (2, 'Indonesian', 'id');
INSERT INTO Language (id, name, code) VALUES (3, 'Bengali', 'bn');
INSERT INTO Language (id, name, code) VALUES (5, 'Chinese (Traditional)', 'chin');
INSERT INTO Language (id, name, code) VALUES (6, 'German', 'de');
INSERT INTO Language (id, name, code) VALUES (7, 'Spanish', 'es');
INSERT INTO Language (id, name, code) VALUES (8, 'French', 'fr');
INSERT INTO Language (id, name, code) VALUES (9, 'Hindi', 'hi');
INSERT INTO Language (id, name, code) VALUES (10, 'Japanese', 'ja');
INSERT INTO Language (id, name, code) VALUES (11, 'Korean', 'ko');
INSERT INTO Language (id, name, code) VALUES (12, 'Portuguese', 'pt');
INSERT INTO Language (id, name, code) VALUES (13, 'Russian', 'ru');
INSERT INTO Language (id, name, code) VALUES (14, 'Thai', 'th');
INSERT INTO Language (id, name, code) VALUES (15, 'Turkish', 'tr');
INSERT INTO Language (id, name, code) VALUES (16, 'Chinese (Simplified)', 'zh');
INSERT INTO Language (id, name, code) VALUES (18, 'Vietnamese', 'vi');
INSERT INTO Language (id, name, code) VALUES (20, 'English', 'en');

-- ---------------------------------------------------------------- dialogues (ids 98-100: lessons run to 100, the last with no next; audio in assets/audio/<id>.mp3)
INSERT INTO Dialogue (id, nameEn, nameVi, audio, level, practiceTime, imageSource, imageName, imageUrl, progress) VALUES (98, 'At the coffee shop', 'Ở quán cà phê', '98', 1, NULL, 'Example Photos', 'Coffee cup on a wooden table', 'https://images.example/coffee-cup-table', 0);
INSERT INTO Dialogue (id, nameEn, nameVi, audio, level, practiceTime, imageSource, imageName, imageUrl, progress) VALUES (99, 'Asking for directions', 'Hỏi đường', '99', 2, NULL, 'Example Photos', 'Street corner in the city', NULL, 0);
INSERT INTO Dialogue (id, nameEn, nameVi, audio, level, practiceTime, imageSource, imageName, imageUrl, progress) VALUES (100, 'Booking a hotel room', 'Đặt phòng khách sạn', '100', 3, NULL, 'Sample Image Library', 'Hotel reception desk', 'https://images.example/hotel-reception-desk', 0);

-- ---------------------------------------------------------------- tape scripts (time MM:SS.hh)
-- dialogue 98: At the coffee shop
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (1, 98, 'Tom', 'Good morning. What can I get for you?', 'Chào buổi sáng. Tôi có thể giúp gì cho bạn?', '00:00.00', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (2, 98, 'Anna', 'Hi. I would like a cup of coffee, please.', 'Xin chào. Cho tôi một tách cà phê nhé.', '00:03.20', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (3, 98, 'Tom', 'Sure. Would you like milk with it?', 'Vâng. Bạn có muốn thêm sữa không?', '00:06.40', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (4, 98, 'Anna', 'Yes, a little milk. How much is it?', 'Có, một chút sữa thôi. Bao nhiêu tiền vậy?', '00:09.10', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (5, 98, 'Tom', 'It is three dollars.', 'Giá là ba đô la.', '00:12.30', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (6, 98, 'Anna', 'Here you are. Thank you.', 'Tiền đây. Cảm ơn bạn.', '00:14.80', NULL);
-- dialogue 99: Asking for directions
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (7, 99, 'Maria', 'Excuse me. Can you help me?', 'Xin lỗi. Bạn có thể giúp tôi không?', '00:00.00', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (8, 99, 'David', 'Of course. What do you need?', 'Tất nhiên rồi. Bạn cần gì?', '00:02.60', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (9, 99, 'Maria', 'I am looking for the train station. Is it far from here?', 'Tôi đang tìm ga tàu. Ga có xa đây không?', '00:05.10', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (10, 99, 'David', 'No, it is not far. Go straight and turn left at the bank.', 'Không, không xa đâu. Bạn đi thẳng rồi rẽ trái ở ngân hàng.', '00:09.40', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (11, 99, 'Maria', 'How long does it take on foot?', 'Đi bộ thì mất bao lâu?', '00:13.70', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (12, 99, 'David', 'About ten minutes. You will see it on your right.', 'Khoảng mười phút. Bạn sẽ thấy nó ở bên phải.', '00:16.20', NULL);
-- dialogue 100: Booking a hotel room
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (13, 100, 'Laura', 'Good evening. Welcome to the Park Hotel.', 'Chào buổi tối. Chào mừng quý khách đến khách sạn Park.', '00:00.00', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (14, 100, 'Peter', 'Good evening. I would like to book a room for two nights.', 'Chào buổi tối. Tôi muốn đặt một phòng trong hai đêm.', '00:03.30', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (15, 100, 'Laura', 'Certainly. Would you like a single room or a double room?', 'Vâng ạ. Quý khách muốn phòng đơn hay phòng đôi?', '00:07.00', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (16, 100, 'Peter', 'A single room, please. Is breakfast included?', 'Cho tôi một phòng đơn. Có bao gồm bữa sáng không?', '00:10.60', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (17, 100, 'Laura', 'Yes, breakfast is from seven to ten. May I see your passport?', 'Có ạ, bữa sáng từ bảy giờ đến mười giờ. Cho tôi xem hộ chiếu của quý khách được không?', '00:14.20', NULL);
INSERT INTO TapeScript (id, dialogueId, name, textEn, textVi, time, star) VALUES (18, 100, 'Peter', 'Here it is. Thank you for your help.', 'Đây ạ. Cảm ơn chị đã giúp đỡ.', '00:17.90', NULL);

-- ---------------------------------------------------------------- phrase categories (sort order differs from id order)
INSERT INTO PhraseCategory (id, nameEn, nameVi, icon, sort) VALUES (1, 'Greetings', 'Chào hỏi', 'ic_category_greetings', 2);
INSERT INTO PhraseCategory (id, nameEn, nameVi, icon, sort) VALUES (2, 'Shopping', 'Mua sắm', 'ic_more_rate', 1);
INSERT INTO PhraseCategory (id, nameEn, nameVi, icon, sort) VALUES (3, 'Travel', 'Du lịch', 'ic_category_travel', 3);

-- ---------------------------------------------------------------- phrases
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (1, 1, 'Hello. Nice to meet you.', 'Xin chào. Rất vui được gặp bạn.', 'greeting_nice_to_meet_you', 0, NULL);
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (2, 1, 'How are you today?', 'Hôm nay bạn thế nào?', 'greeting_how_are_you', 0, NULL);
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (3, 1, 'See you tomorrow.', 'Hẹn gặp lại bạn ngày mai.', 'greeting_see_you_tomorrow', 0, NULL);
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (4, 2, 'How much does this cost?', 'Cái này giá bao nhiêu?', 'shopping_how_much', 0, NULL);
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (5, 2, 'Can I pay by card?', 'Tôi có thể trả bằng thẻ không?', 'shopping_pay_by_card', 0, NULL);
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (6, 2, 'I am just looking, thank you.', 'Tôi chỉ xem thôi, cảm ơn.', 'shopping_just_looking', 0, NULL);
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (7, 3, 'Where is the bus stop?', 'Trạm xe buýt ở đâu?', 'travel_bus_stop', 0, NULL);
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (8, 3, 'I would like a ticket to London.', 'Tôi muốn mua một vé đi London.', 'travel_ticket_london', 0, NULL);
INSERT INTO Phrase (id, categoryId, textEn, textVi, audio, isDownloaded, audioLink) VALUES (9, 3, 'What time does the train leave?', NULL, 'travel_train_time', 0, NULL);

-- ---------------------------------------------------------------- localized texts
INSERT INTO DialogueLocalize (id, did, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (1, 98, 'Ở quán cà phê', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Au café', 'कॉफ़ी की दुकान पर', NULL, NULL, NULL, NULL, NULL, NULL, 'At the coffee shop');
INSERT INTO DialogueLocalize (id, did, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (2, 99, 'Hỏi đường', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Demander son chemin', 'रास्ता पूछना', NULL, NULL, NULL, NULL, NULL, NULL, 'Asking for directions');
INSERT INTO DialogueLocalize (id, did, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (3, 100, 'Đặt phòng khách sạn', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Réserver une chambre d''hôtel', 'होटल का कमरा बुक करना', NULL, NULL, NULL, NULL, NULL, NULL, 'Booking a hotel room');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (1, 1, 'Chào buổi sáng. Tôi có thể giúp gì cho bạn?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Bonjour. Qu''est-ce que je vous sers ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Good morning. What can I get for you?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (2, 2, 'Xin chào. Cho tôi một tách cà phê nhé.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Bonjour. Je voudrais une tasse de café, s''il vous plaît.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Hi. I would like a cup of coffee, please.');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (3, 3, 'Vâng. Bạn có muốn thêm sữa không?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Bien sûr. Vous voulez du lait avec ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Sure. Would you like milk with it?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (4, 4, 'Có, một chút sữa thôi. Bao nhiêu tiền vậy?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Oui, un peu de lait. C''est combien ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Yes, a little milk. How much is it?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (5, 5, 'Giá là ba đô la.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Ça fait trois dollars.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'It is three dollars.');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (6, 6, 'Tiền đây. Cảm ơn bạn.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Voilà. Merci.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Here you are. Thank you.');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (7, 7, 'Xin lỗi. Bạn có thể giúp tôi không?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Excusez-moi. Pouvez-vous m''aider ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Excuse me. Can you help me?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (8, 8, 'Tất nhiên rồi. Bạn cần gì?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Bien sûr. De quoi avez-vous besoin ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Of course. What do you need?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (9, 9, 'Tôi đang tìm ga tàu. Ga có xa đây không?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Je cherche la gare. Est-ce que c''est loin d''ici ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'I am looking for the train station. Is it far from here?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (10, 10, 'Không, không xa đâu. Bạn đi thẳng rồi rẽ trái ở ngân hàng.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Non, ce n''est pas loin. Allez tout droit et tournez à gauche à la banque.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'No, it is not far. Go straight and turn left at the bank.');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (11, 11, 'Đi bộ thì mất bao lâu?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Combien de temps faut-il à pied ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'How long does it take on foot?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (12, 12, 'Khoảng mười phút. Bạn sẽ thấy nó ở bên phải.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Environ dix minutes. Vous la verrez sur votre droite.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'About ten minutes. You will see it on your right.');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (13, 13, 'Chào buổi tối. Chào mừng quý khách đến khách sạn Park.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Bonsoir. Bienvenue à l''hôtel Park.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Good evening. Welcome to the Park Hotel.');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (14, 14, 'Chào buổi tối. Tôi muốn đặt một phòng trong hai đêm.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Bonsoir. Je voudrais réserver une chambre pour deux nuits.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Good evening. I would like to book a room for two nights.');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (15, 15, 'Vâng ạ. Quý khách muốn phòng đơn hay phòng đôi?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Certainement. Voulez-vous une chambre simple ou une chambre double ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Certainly. Would you like a single room or a double room?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (16, 16, 'Cho tôi một phòng đơn. Có bao gồm bữa sáng không?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Une chambre simple, s''il vous plaît. Le petit-déjeuner est-il compris ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'A single room, please. Is breakfast included?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (17, 17, 'Có ạ, bữa sáng từ bảy giờ đến mười giờ. Cho tôi xem hộ chiếu của quý khách được không?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Oui, le petit-déjeuner est servi de sept heures à dix heures. Puis-je voir votre passeport ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Yes, breakfast is from seven to ten. May I see your passport?');
INSERT INTO TapeScriptLocalize (id, tid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (18, 18, 'Đây ạ. Cảm ơn chị đã giúp đỡ.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Le voici. Merci pour votre aide.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Here it is. Thank you for your help.');
INSERT INTO PhraseCategoryLocalize (id, pcid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (1, 1, 'Chào hỏi', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Salutations', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Greetings');
INSERT INTO PhraseCategoryLocalize (id, pcid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (2, 2, 'Mua sắm', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Achats', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Shopping');
INSERT INTO PhraseCategoryLocalize (id, pcid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (3, 3, 'Du lịch', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Voyage', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Travel');
-- phrase 9 has no PhraseLocalize row on purpose: its translation line stays hidden.
INSERT INTO PhraseLocalize (id, pid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (1, 1, 'Xin chào. Rất vui được gặp bạn.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Bonjour. Ravi de vous rencontrer.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Hello. Nice to meet you.');
INSERT INTO PhraseLocalize (id, pid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (2, 2, 'Hôm nay bạn thế nào?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Comment allez-vous aujourd''hui ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'How are you today?');
INSERT INTO PhraseLocalize (id, pid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (3, 3, 'Hẹn gặp lại bạn ngày mai.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'À demain.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'See you tomorrow.');
INSERT INTO PhraseLocalize (id, pid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (4, 4, 'Cái này giá bao nhiêu?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Combien ça coûte ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'How much does this cost?');
INSERT INTO PhraseLocalize (id, pid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (5, 5, 'Tôi có thể trả bằng thẻ không?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Puis-je payer par carte ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Can I pay by card?');
INSERT INTO PhraseLocalize (id, pid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (6, 6, 'Tôi chỉ xem thôi, cảm ơn.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Je regarde seulement, merci.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'I am just looking, thank you.');
INSERT INTO PhraseLocalize (id, pid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (7, 7, 'Trạm xe buýt ở đâu?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Où est l''arrêt de bus ?', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Where is the bus stop?');
INSERT INTO PhraseLocalize (id, pid, text_vi, text_ar, text_id, text_bn, text_chin, text_zh, text_de, text_es, text_fr, text_hi, text_ja, text_ko, text_pt, text_ru, text_th, text_tr, text_en) VALUES (8, 8, 'Tôi muốn mua một vé đi London.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'Je voudrais un billet pour Londres.', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'I would like a ticket to London.');

-- Favorite starts empty.
