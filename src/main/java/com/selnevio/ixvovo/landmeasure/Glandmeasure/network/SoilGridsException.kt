/*
 * Exception carrying the message text for a failed soil query.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

class SoilGridsException(val errorMessage: String) : Exception(errorMessage)
