package com.tencent.privaza.face.emoji2;

import com.tencent.privaza.face.emoji.Emoji;

/**
 * Fixed list of food and drink emoji, each a single code point. The list is grouped by kind (fruit
 * and vegetables, dishes, sweets, drinks, tableware) and is not sorted by code point. For example,
 * 0x1F34F comes before 0x1F34E, so nothing may assume numeric order, such as for a binary search.
 */
public class EmojiCodepointTable
{
  /**
   * Every entry except one lies above 0xFFFF and needs a surrogate pair, two Java chars each. Hot
   * Beverage, U+2615, fits in one char and is built from a single char.
   */
  public static final Emoji[] codepoints = {
    Emoji.fromCodePoint(0x1F34F), // Green Apple
    Emoji.fromCodePoint(0x1F34E), // Red Apple
    Emoji.fromCodePoint(0x1F350), // Pear
    Emoji.fromCodePoint(0x1F34A), // Tangerine
    Emoji.fromCodePoint(0x1F34B), // Lemon
    Emoji.fromCodePoint(0x1F34C), // Banana
    Emoji.fromCodePoint(0x1F349), // Watermelon
    Emoji.fromCodePoint(0x1F347), // Grapes
    Emoji.fromCodePoint(0x1F353), // Strawberry
    Emoji.fromCodePoint(0x1F348), // Melon
    Emoji.fromCodePoint(0x1F352), // Cherries
    Emoji.fromCodePoint(0x1F351), // Peach
    Emoji.fromCodePoint(0x1F34D), // Pineapple
    Emoji.fromCodePoint(0x1F345), // Tomato
    Emoji.fromCodePoint(0x1F346), // Eggplant
    Emoji.fromCodePoint(0x1F336), // Hot Pepper
    Emoji.fromCodePoint(0x1F33D), // Ear of Maize
    Emoji.fromCodePoint(0x1F360), // Roasted Sweet Potato
    Emoji.fromCodePoint(0x1F36F), // Honey Pot
    Emoji.fromCodePoint(0x1F35E), // Bread
    Emoji.fromCodePoint(0x1F9C0), // Cheese Wedge
    Emoji.fromCodePoint(0x1F357), // Poultry Leg
    Emoji.fromCodePoint(0x1F356), // Meat on Bone
    Emoji.fromCodePoint(0x1F364), // Fried Shrimp
    Emoji.fromCodePoint(0x1F373), // Cooking
    Emoji.fromCodePoint(0x1F354), // Hamburger
    Emoji.fromCodePoint(0x1F35F), // French Fries
    Emoji.fromCodePoint(0x1F32D), // Hot Dog
    Emoji.fromCodePoint(0x1F355), // Slice of Pizza
    Emoji.fromCodePoint(0x1F35D), // Spaghetti
    Emoji.fromCodePoint(0x1F32E), // Taco
    Emoji.fromCodePoint(0x1F32F), // Burrito
    Emoji.fromCodePoint(0x1F35C), // Steaming Bowl
    Emoji.fromCodePoint(0x1F372), // Pot of Food
    Emoji.fromCodePoint(0x1F365), // Fish Cake with Swirl
    Emoji.fromCodePoint(0x1F363), // Sushi
    Emoji.fromCodePoint(0x1F371), // Bento Box
    Emoji.fromCodePoint(0x1F35B), // Curry and Rice
    Emoji.fromCodePoint(0x1F359), // Rice Ball
    Emoji.fromCodePoint(0x1F35A), // Cooked Rice
    Emoji.fromCodePoint(0x1F358), // Rice Cracker
    Emoji.fromCodePoint(0x1F362), // Oden
    Emoji.fromCodePoint(0x1F361), // Dango
    Emoji.fromCodePoint(0x1F367), // Shaved Ice
    Emoji.fromCodePoint(0x1F368), // Ice Cream
    Emoji.fromCodePoint(0x1F366), // Soft Ice Cream
    Emoji.fromCodePoint(0x1F370), // Shortcake
    Emoji.fromCodePoint(0x1F382), // Birthday Cake
    Emoji.fromCodePoint(0x1F36E), // Custard
    Emoji.fromCodePoint(0x1F36C), // Candy
    Emoji.fromCodePoint(0x1F36D), // Lollipop
    Emoji.fromCodePoint(0x1F36B), // Chocolate Bar
    Emoji.fromCodePoint(0x1F37F), // Popcorn
    Emoji.fromCodePoint(0x1F369), // Doughnut
    Emoji.fromCodePoint(0x1F36A), // Cookie
    Emoji.fromCodePoint(0x1F37A), // Beer Mug
    Emoji.fromCodePoint(0x1F37B), // Clinking Beer Mugs
    Emoji.fromCodePoint(0x1F377), // Wine Glass
    Emoji.fromCodePoint(0x1F378), // Cocktail Glass
    Emoji.fromCodePoint(0x1F379), // Tropical Drink
    Emoji.fromCodePoint(0x1F37E), // Bottle with Popping Cork
    Emoji.fromCodePoint(0x1F376), // Sake
    Emoji.fromCodePoint(0x1F375), // Teacup Without Handle
    Emoji.fromChar('\u2615'), // Hot Beverage
    Emoji.fromCodePoint(0x1F37C), // Baby Bottle
    Emoji.fromCodePoint(0x1F374), // Fork and Knife
    Emoji.fromCodePoint(0x1F37D), // Fork and Knife with Plate
  };
}
