#!/usr/bin/env python3
"""Writes src/main/assets/pair_room.db, the love-match table that Room copies on first use
(schema and identity hash of database/AppDatabase_Impl). One row per ordered pair of signs for
each language code of HoroscopeResultFragment (0..15), all in English, the app's only text.
Zodiac id n is the n-th sign of the sign picker. The values follow one rule:
d is the distance of the two signs on the zodiac wheel (0..6); d 0 or 4 is the same element,
2 or 6 elements that feed each other (fire/air, earth/water), 1, 3 or 5 elements that clash.
allindex is 90, 80 or 60 by that; love-for-each-other is allindex - 2d, lasting-together
allindex - 10 + 2d; the sign earlier on the wheel gives more (55:45, 50:50 for the same sign)."""
import os, sqlite3

PICKER = ["Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
          "Scorpio", "Sagittarius", "Capricorn"]
WHEEL = ["Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",
         "Capricorn", "Aquarius", "Pisces"]
ELEMENT = ["fire", "earth", "air", "water"]
ADVICE = {90: "Both of you are {e1} signs: you understand each other without words, so keep surprising each other.",
          80: "{e1} and {e2} feed each other: share plans early and let the other add to them.",
          60: "{e1} and {e2} pull different ways: agree on small things first and give each other room."}
ATTENTION = {90: "Being so alike, you can miss the same warning signs; ask a friend's view on big steps.",
             80: "When one of you slows down, the other should not rush ahead alone.",
             60: "Quarrels start over pace and habits; talk them through before they grow."}

path = os.path.join(os.path.dirname(__file__), "..", "src", "main", "assets", "pair_room.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE IF NOT EXISTS `horoscopepair` (`id` TEXT NOT NULL, `firstzodiacid` TEXT NOT NULL, `secondzodiacid` TEXT NOT NULL, `loveadvice` TEXT, `matterattention` TEXT, `allindex` TEXT, `firstweight` TEXT, `secondweight` TEXT, `loveeachotherindex` TEXT, `longlifeindex` TEXT, `language` TEXT NOT NULL, PRIMARY KEY(`id`, `firstzodiacid`, `secondzodiacid`, `language`))")
db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f442f42b1ebfdc5ce8c1d730f4f9ffe4')")
row = 0
for i, first in enumerate(PICKER, 1):
    for j, second in enumerate(PICKER, 1):
        a, b = WHEEL.index(first), WHEEL.index(second)
        d = min(abs(a - b), 12 - abs(a - b))
        score = 90 if d in (0, 4) else 80 if d in (2, 6) else 60
        weight = 50 if a == b else 55 if a < b else 45
        e1, e2 = ELEMENT[a % 4], ELEMENT[b % 4]
        row += 1
        for language in range(16):
            db.execute("INSERT INTO horoscopepair VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                       (str(row), str(i), str(j), ADVICE[score].format(e1=e1.capitalize(), e2=e2),
                        ATTENTION[score], str(score), str(weight), str(100 - weight), str(score - 2 * d),
                        str(score - 10 + 2 * d), str(language)))
db.execute("PRAGMA user_version = 1")
db.commit()
db.close()
