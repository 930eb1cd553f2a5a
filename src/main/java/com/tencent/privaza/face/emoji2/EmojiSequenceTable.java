package com.tencent.privaza.face.emoji2;

import com.tencent.privaza.face.emoji.Emoji;

/**
 * Fixed list of flag emoji, each one built from one or more code points. It holds a few single
 * flag pictographs, two variation-selector and zero-width-joiner sequences, one regional indicator
 * pair per region, and three tag sequences. Entries are grouped by kind, and the region pairs run
 * in letter order of their two-letter codes. Each trailing comment names the flag and is not read
 * by the code. An entry's place is its array index, so inserting in the middle shifts every later
 * index.
 */
public class EmojiSequenceTable
{
  public static final Emoji[] sequences = {
    Emoji.fromCodePoint(0x1F3C1), // Chequered Flag
    Emoji.fromCodePoint(0x1F6A9), // Triangular Flag
    Emoji.fromCodePoint(0x1F38C), // Crossed Flags
    Emoji.fromCodePoint(0x1F3F4), // Waving Black Flag
    Emoji.fromCodePoints(new int[] {0x1F3F3, 0xFE0F}), // Waving White Flag
    Emoji.fromCodePoints(new int[] {0x1F3F3, 0xFE0F, 0x200D, 0x1F308}), // Rainbow Flag
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1E8}), // Ascension Island
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1E9}), // Andorra
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1EA}), // United Arab Emirates
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1EB}), // Afghanistan
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1EC}), // Antigua & Barbuda
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1EE}), // Anguilla
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1F1}), // Albania
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1F2}), // Armenia
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1F4}), // Angola
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1F6}), // Antarctica
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1F7}), // Argentina
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1F8}), // American Samoa
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1F9}), // Austria
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1FA}), // Australia
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1FC}), // Aruba
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1FD}), // Aland Islands
    Emoji.fromCodePoints(new int[] {0x1F1E6, 0x1F1FF}), // Azerbaijan
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1E6}), // Bosnia & Herzegovina
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1E7}), // Barbados
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1E9}), // Bangladesh
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1EA}), // Belgium
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1EB}), // Burkina Faso
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1EC}), // Bulgaria
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1ED}), // Bahrain
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1EE}), // Burundi
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1EF}), // Benin
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1F2}), // Bermuda
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1F3}), // Brunei
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1F4}), // Bolivia
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1F7}), // Brazil
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1F8}), // Bahamas
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1F9}), // Bhutan
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1FB}), // Bouvet Island
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1FC}), // Botswana
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1FE}), // Belarus
    Emoji.fromCodePoints(new int[] {0x1F1E7, 0x1F1FF}), // Belize
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1E6}), // Canada
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1E8}), // Cocos (Keeling) Islands
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1E9}), // Congo - Kinshasa
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1EB}), // Central African Republic
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1EC}), // Congo - Brazzaville
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1ED}), // Switzerland
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1EE}), // Cote D’Ivoire
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1F0}), // Cook Islands
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1F1}), // Chile
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1F2}), // Cameroon
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1F3}), // China
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1F4}), // Colombia
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1F5}), // Clipperton Island
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1F7}), // Costa Rica
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1FA}), // Cuba
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1FB}), // Cape Verde
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1FC}), // Curacao
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1FD}), // Christmas Island
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1FE}), // Cyprus
    Emoji.fromCodePoints(new int[] {0x1F1E8, 0x1F1FF}), // Czech Republic
    Emoji.fromCodePoints(new int[] {0x1F1E9, 0x1F1EA}), // Germany
    Emoji.fromCodePoints(new int[] {0x1F1E9, 0x1F1EF}), // Djibouti
    Emoji.fromCodePoints(new int[] {0x1F1E9, 0x1F1F0}), // Denmark
    Emoji.fromCodePoints(new int[] {0x1F1E9, 0x1F1F2}), // Dominica
    Emoji.fromCodePoints(new int[] {0x1F1E9, 0x1F1F4}), // Dominican Republic
    Emoji.fromCodePoints(new int[] {0x1F1E9, 0x1F1FF}), // Algeria
    Emoji.fromCodePoints(new int[] {0x1F1EA, 0x1F1E8}), // Ecuador
    Emoji.fromCodePoints(new int[] {0x1F1EA, 0x1F1EA}), // Estonia
    Emoji.fromCodePoints(new int[] {0x1F1EA, 0x1F1EC}), // Egypt
    Emoji.fromCodePoints(new int[] {0x1F1EA, 0x1F1F7}), // Eritrea
    Emoji.fromCodePoints(new int[] {0x1F1EA, 0x1F1F8}), // Spain
    Emoji.fromCodePoints(new int[] {0x1F1EA, 0x1F1F9}), // Ethiopia
    Emoji.fromCodePoints(new int[] {0x1F1EA, 0x1F1FA}), // European Union
    Emoji.fromCodePoints(new int[] {0x1F1EB, 0x1F1EE}), // Finland
    Emoji.fromCodePoints(new int[] {0x1F1EB, 0x1F1EF}), // Fiji
    Emoji.fromCodePoints(new int[] {0x1F1EB, 0x1F1F2}), // Micronesia
    Emoji.fromCodePoints(new int[] {0x1F1EB, 0x1F1F4}), // Faroe Islands
    Emoji.fromCodePoints(new int[] {0x1F1EB, 0x1F1F7}), // France
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1E6}), // Gabon
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1E7}), // United Kingdom
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1E9}), // Grenada
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1EA}), // Georgia
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1EC}), // Guernsey
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1ED}), // Ghana
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1EE}), // Gibraltar
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1F1}), // Greenland
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1F2}), // Gambia
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1F3}), // Guinea
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1F6}), // Equatorial Guinea
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1F7}), // Greece
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1F9}), // Guatemala
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1FA}), // Guam
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1FC}), // Guinea-Bissau
    Emoji.fromCodePoints(new int[] {0x1F1EC, 0x1F1FE}), // Guyana
    Emoji.fromCodePoints(new int[] {0x1F1ED, 0x1F1F0}), // Hong Kong SAR China
    Emoji.fromCodePoints(new int[] {0x1F1ED, 0x1F1F2}), // Heard & McDonald Islands
    Emoji.fromCodePoints(new int[] {0x1F1ED, 0x1F1F3}), // Honduras
    Emoji.fromCodePoints(new int[] {0x1F1ED, 0x1F1F7}), // Croatia
    Emoji.fromCodePoints(new int[] {0x1F1ED, 0x1F1F9}), // Haiti
    Emoji.fromCodePoints(new int[] {0x1F1ED, 0x1F1FA}), // Hungary
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1E8}), // Canary Islands
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1E9}), // Indonesia
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1EA}), // Ireland
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1F1}), // Israel
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1F2}), // Isle of Man
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1F3}), // India
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1F4}), // British Indian Ocean Territory
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1F6}), // Iraq
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1F7}), // Iran
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1F8}), // Iceland
    Emoji.fromCodePoints(new int[] {0x1F1EE, 0x1F1F9}), // Italy
    Emoji.fromCodePoints(new int[] {0x1F1EF, 0x1F1EA}), // Jersey
    Emoji.fromCodePoints(new int[] {0x1F1EF, 0x1F1F2}), // Jamaica
    Emoji.fromCodePoints(new int[] {0x1F1EF, 0x1F1F4}), // Jordan
    Emoji.fromCodePoints(new int[] {0x1F1EF, 0x1F1F5}), // Japan
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1EA}), // Kenya
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1EC}), // Kyrgyzstan
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1ED}), // Cambodia
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1EE}), // Kiribati
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1F2}), // Comoros
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1F3}), // St. Kitts & Nevis
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1F5}), // North Korea
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1F7}), // South Korea
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1FC}), // Kuwait
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1FE}), // Cayman Islands
    Emoji.fromCodePoints(new int[] {0x1F1F0, 0x1F1FF}), // Kazakhstan
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1E6}), // Laos
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1E7}), // Lebanon
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1E8}), // St. Lucia
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1EE}), // Liechtenstein
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1F0}), // Sri Lanka
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1F7}), // Liberia
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1F8}), // Lesotho
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1F9}), // Lithuania
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1FA}), // Luxembourg
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1FB}), // Latvia
    Emoji.fromCodePoints(new int[] {0x1F1F1, 0x1F1FE}), // Libya
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1E6}), // Morocco
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1E8}), // Monaco
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1E9}), // Moldova
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1EA}), // Montenegro
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1EC}), // Madagascar
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1ED}), // Marshall Islands
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F0}), // Macedonia
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F1}), // Mali
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F2}), // Myanmar (Burma)
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F3}), // Mongolia
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F4}), // Macau SAR China
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F5}), // Northern Mariana Islands
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F7}), // Mauritania
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F8}), // Montserrat
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1F9}), // Malta
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1FA}), // Mauritius
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1FB}), // Maldives
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1FC}), // Malawi
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1FD}), // Mexico
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1FE}), // Malaysia
    Emoji.fromCodePoints(new int[] {0x1F1F2, 0x1F1FF}), // Mozambique
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1E6}), // Namibia
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1EA}), // Niger
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1EB}), // Norfolk Island
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1EC}), // Nigeria
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1EE}), // Nicaragua
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1F1}), // Netherlands
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1F4}), // Norway
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1F5}), // Nepal
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1F7}), // Nauru
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1FA}), // Niue
    Emoji.fromCodePoints(new int[] {0x1F1F3, 0x1F1FF}), // New Zealand
    Emoji.fromCodePoints(new int[] {0x1F1F4, 0x1F1F2}), // Oman
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1E6}), // Panama
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1EA}), // Peru
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1EB}), // French Polynesia
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1EC}), // Papua New Guinea
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1ED}), // Philippines
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1F0}), // Pakistan
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1F1}), // Poland
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1F3}), // Pitcairn Islands
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1F7}), // Puerto Rico
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1F8}), // Palestinian Territories
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1F9}), // Portugal
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1FC}), // Palau
    Emoji.fromCodePoints(new int[] {0x1F1F5, 0x1F1FE}), // Paraguay
    Emoji.fromCodePoints(new int[] {0x1F1F6, 0x1F1E6}), // Qatar
    Emoji.fromCodePoints(new int[] {0x1F1F7, 0x1F1F4}), // Romania
    Emoji.fromCodePoints(new int[] {0x1F1F7, 0x1F1F8}), // Serbia
    Emoji.fromCodePoints(new int[] {0x1F1F7, 0x1F1FA}), // Russia
    Emoji.fromCodePoints(new int[] {0x1F1F7, 0x1F1FC}), // Rwanda
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1E6}), // Saudi Arabia
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1E7}), // Solomon Islands
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1E8}), // Seychelles
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1E9}), // Sudan
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1EA}), // Sweden
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1EC}), // Singapore
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1ED}), // St. Helena
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1EE}), // Slovenia
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1EF}), // Svalbard & Jan Mayen
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1F0}), // Slovakia
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1F1}), // Sierra Leone
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1F2}), // San Marino
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1F3}), // Senegal
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1F4}), // Somalia
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1F7}), // Suriname
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1F8}), // South Sudan
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1F9}), // Sao Tome & Principe
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1FB}), // El Salvador
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1FD}), // Sint Maarten
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1FE}), // Syria
    Emoji.fromCodePoints(new int[] {0x1F1F8, 0x1F1FF}), // Swaziland
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1E6}), // Tristan Da Cunha
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1E8}), // Turks & Caicos Islands
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1E9}), // Chad
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1EC}), // Togo
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1ED}), // Thailand
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1EF}), // Tajikistan
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1F0}), // Tokelau
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1F1}), // Timor-Leste
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1F2}), // Turkmenistan
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1F3}), // Tunisia
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1F4}), // Tonga
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1F7}), // Turkey
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1F9}), // Trinidad & Tobago
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1FB}), // Tuvalu
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1FC}), // Taiwan
    Emoji.fromCodePoints(new int[] {0x1F1F9, 0x1F1FF}), // Tanzania
    Emoji.fromCodePoints(new int[] {0x1F1FA, 0x1F1E6}), // Ukraine
    Emoji.fromCodePoints(new int[] {0x1F1FA, 0x1F1EC}), // Uganda
    Emoji.fromCodePoints(new int[] {0x1F1FA, 0x1F1F2}), // U.S. Outlying Islands
    Emoji.fromCodePoints(new int[] {0x1F1FA, 0x1F1F3}), // United Nations
    Emoji.fromCodePoints(new int[] {0x1F1FA, 0x1F1F8}), // United States
    Emoji.fromCodePoints(new int[] {0x1F1FA, 0x1F1FE}), // Uruguay
    Emoji.fromCodePoints(new int[] {0x1F1FA, 0x1F1FF}), // Uzbekistan
    Emoji.fromCodePoints(new int[] {0x1F1FB, 0x1F1E6}), // Vatican City
    Emoji.fromCodePoints(new int[] {0x1F1FB, 0x1F1E8}), // St. Vincent & Grenadines
    Emoji.fromCodePoints(new int[] {0x1F1FB, 0x1F1EA}), // Venezuela
    Emoji.fromCodePoints(new int[] {0x1F1FB, 0x1F1EC}), // British Virgin Islands
    Emoji.fromCodePoints(new int[] {0x1F1FB, 0x1F1EE}), // U.S. Virgin Islands
    Emoji.fromCodePoints(new int[] {0x1F1FB, 0x1F1F3}), // Vietnam
    Emoji.fromCodePoints(new int[] {0x1F1FB, 0x1F1FA}), // Vanuatu
    Emoji.fromCodePoints(new int[] {0x1F1FC, 0x1F1F8}), // Samoa
    Emoji.fromCodePoints(new int[] {0x1F1FE, 0x1F1EA}), // Yemen
    Emoji.fromCodePoints(new int[] {0x1F1FF, 0x1F1E6}), // South Africa
    Emoji.fromCodePoints(new int[] {0x1F1FF, 0x1F1F2}), // Zambia
    Emoji.fromCodePoints(new int[] {0x1F1FF, 0x1F1FC}), // Zimbabwe
    Emoji.fromCodePoints(new int[] {0x1F3F4, 0xE0067, 0xE0062, 0xE0065, 0xE006E, 0xE0067, 0xE007F}), // Flag for England
    Emoji.fromCodePoints(new int[] {0x1F3F4, 0xE0067, 0xE0062, 0xE0073, 0xE0063, 0xE0074, 0xE007F}), // Flag for Scotland
    Emoji.fromCodePoints(new int[] {0x1F3F4, 0xE0067, 0xE0062, 0xE0077, 0xE006C, 0xE0073, 0xE007F}), // Flag for Wales
  };
}
