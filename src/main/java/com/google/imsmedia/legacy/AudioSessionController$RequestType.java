/*
 * Kinds of tracked requests; findRequestInfo matches on this type.
 */
package com.google.imsmedia.legacy;

enum AudioSessionController$RequestType {
    OPEN_SESSION,
    MODIFY_SESSION,
    ADD_CONFIG,
    DELETE_CONFIG,
    CONFIRM_CONFIG,
    CLOSE_SESSION,
    NONE
}
