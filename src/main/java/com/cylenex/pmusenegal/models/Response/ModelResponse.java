package com.cylenex.pmusenegal.models.Response;

/**
 * Answer wrapper of the logout and token endpoints; the app reads none of it.
 */
public class ModelResponse<T> {
}
