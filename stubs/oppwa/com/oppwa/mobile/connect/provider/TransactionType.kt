// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.provider

/** SYNC: the payment is final when checkout returns; ASYNC: it completes later (e.g. after a redirect). */
enum class TransactionType { SYNC, ASYNC }
