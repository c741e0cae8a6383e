/*
 * Declares an empty interface marked with the SourceMetadata annotation.
 */
package com.garvirio.baselibrary.utils.http;

import metadata.SourceMetadata;

@SourceMetadata
public interface HttpRequestImpl {
}
