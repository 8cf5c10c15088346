/*
 * Has no fields; an instance only signals that verification finished.
 */
package com.torbelio.android.auth.event;

public class VerifyDoneEvent {

}
