package com.daltavia.pins_account.router.service;

/**
 * The account module's service, provided to the other modules through TheRouter.
 */
public interface IAccountService {
}
