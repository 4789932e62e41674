/*
 * Declares a repository with no members beyond what BaseHelper gives it.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.utilities.BaseHelper

class BerandaRepo : BaseHelper() {
}
