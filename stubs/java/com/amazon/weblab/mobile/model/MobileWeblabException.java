// Stand-in for the weblab (A/B test) client's exception (not served anywhere): only its type is
// used, in WeblabController.update()'s throws clause.
package com.amazon.weblab.mobile.model;

public class MobileWeblabException extends Exception {
}
