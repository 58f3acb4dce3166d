/*
 * An empty class with no fields or methods; nothing here runs.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

class ExternalSyntheticBackport0 {
}
