package com.garlario.flash.model.auth;

/**
 * Body of auth/deactivate: serialized as an empty JSON object {}.
 */
public class EmptyRequest {
}
