package com.amazon.gamehub.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Application-wide object Provides should use this scope.
 */
@Scope
@Retention(RetentionPolicy.CLASS)
public @interface GameHubAppScope {
}
