package com.amazon.gamehub.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A custom scope for GameHub Activities.
 */
@Retention(RetentionPolicy.CLASS)
public @interface GameHubActivityScope {
}
