/*
 * Stateless empty class; it carries no fields or methods of its own.
 */
package com.garvirio.baselibrary.eventbus;

public class EventInitConversationBack {
}
