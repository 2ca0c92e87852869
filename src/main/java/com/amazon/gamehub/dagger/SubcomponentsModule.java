/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.amazon.gamehub.dagger;

public class SubcomponentsModule {}
