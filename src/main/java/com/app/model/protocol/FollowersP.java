/*
 * A reply that carries only the base error code and reason.
 */
package com.app.model.protocol;

public class FollowersP extends BaseProtocol {
}
