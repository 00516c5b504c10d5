/*
 * Declares an empty class with no fields or methods.
 */
package com.torrodex.shoppingguide.page.personal.intro.entity;

public class IntroPlaceholder {
}
