// Writes the Quran SQL asset MyDatabaseHelper.copyQuran reads: one first line, 15 skipped lines,
// then one INSERT per ayah. Text from the npm package quran-json, installed into target/npm.
const fs = require('fs');
const { execSync } = require('child_process');
const out = 'src/main/assets/data/Arabic-(Original-Book)-1.sql';
if (fs.existsSync(out)) process.exit(0);
const src = 'target/npm/node_modules/quran-json/dist/quran.json';
if (!fs.existsSync(src)) execSync('npm install --no-save --prefix target/npm quran-json@3.1.2', { stdio: 'inherit' });
const lines = ['-- Quran text from quran-json 3.1.2'].concat(Array(15).fill('--'));
let id = 0;
for (const sura of JSON.parse(fs.readFileSync(src, 'utf8')))
  for (const v of sura.verses)
    lines.push(`INSERT INTO Quran (ID, DatabaseID, SuraID, VerseID, AyahText) VALUES (${++id}, 1, ${sura.id}, ${v.id}, '${v.text.replace(/'/g, "''")}');`);
if (id !== 6236) throw new Error('expected 6236 ayahs, got ' + id);
fs.writeFileSync(out, lines.join('\n') + '\n');
