/*
 * Wraps a nullable list of message banners that outside code can read but cannot reassign.
 */
package com.dratetia.rentaria.model

class MessageBannerDataModel {
    var list: List<MessageBannerModel>? = null
        private set
}
