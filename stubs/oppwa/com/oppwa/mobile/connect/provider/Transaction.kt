// Stand-in for the OPPWA mobile payment SDK (not served by the package registry here), for runs and tests here.
package com.oppwa.mobile.connect.provider

/** The transaction a finished checkout carried out. */
class Transaction(val transactionType: TransactionType)
