package com.daltavia.image.config.enum_

/**
 * Order in which queued image loads are served.
 */
enum class ImageLoadPriority {
    HIGH,
    NORMAL
}
