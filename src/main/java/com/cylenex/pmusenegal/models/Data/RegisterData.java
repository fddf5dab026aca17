package com.cylenex.pmusenegal.models.Data;

/**
 * Answer of the older registration endpoint; the app reads none of it.
 */
public class RegisterData {
}
