package com.amazon.gamehub.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A custom scope for GameHub Activities.
 */
@Scope
@Retention(RetentionPolicy.CLASS)
public @interface GameHubActivityScope {
}
