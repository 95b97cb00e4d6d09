/*
 * Starts account-related server requests: each public method points the caller's handler at one
 * ApiUrls endpoint, wraps the arguments and session in a request task, starts it and returns it at
 * once. The handler's executor must exist before the task runs, so createExecutor comes first in
 * every method. Results reach the caller through the handler, not the return value, which only
 * exposes the running task.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.BankInfo;
import com.cybelor.easyparking.bean.DealInfo;
import com.cybelor.easyparking.bean.ParkingAccountInfo;

import java.util.List;

public class AccountApi {

    /**
     * Built eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to reach it.
     */
    private static AccountApi instance = new AccountApi();

    private AccountApi() {
    }

    public static AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }

    /**
     * Posts to the bank list endpoint; the task is built with this service, the handler and the
     * session, and is already executing when returned.
     */
    public AsyncRequestTask<Void, Void, List<String>> fetchStringList(
            Session session,
            RequestHandler<Void, Void, List<String>> handler) {
        handler.createExecutor(ApiUrls.getBankListUrl);
        AsyncRequestTask<Void, Void, List<String>> task = new StringListTask(
                this, handler, session);
        task.execute();
        return task;
    }

    /**
     * Posts the four card fields to the bank account modify endpoint; the Void result type means
     * success is reported without a payload.
     */
    public AsyncRequestTask<Void, Void, Void> addBankCard(Session session,
                String accountNumber, String holder,
                String simpleBankName, String bankBranch,
                RequestHandler<Void, Void, Void> handler) {
        handler.createExecutor(ApiUrls.modifyBankAccountInfoUrl);
        AsyncRequestTask<Void, Void, Void> task = new AddBankCardTask(this,
                handler, accountNumber, holder, simpleBankName, bankBranch,
                session);
        task.execute();
        return task;
    }

    public AsyncRequestTask<Void, Void, BankInfo> fetchBankInfo(Session session,
            RequestHandler<Void, Void, BankInfo> handler) {
        handler.createExecutor(ApiUrls.getBindBankInfoUrl);
        AsyncRequestTask<Void, Void, BankInfo> task = new FetchBankInfoTask(
                this, handler, session);
        task.execute();
        return task;
    }

    public AsyncRequestTask<Void, Void, Void> deleteBankCard(Session session,
            String accountNumber, RequestHandler<Void, Void, Void> handler) {
        handler.createExecutor(ApiUrls.deleteBindBankCardUrl);
        AsyncRequestTask<Void, Void, Void> task = new DeleteBankCardTask(this,
                handler, accountNumber, session);
        task.execute();
        return task;
    }

    public AsyncRequestTask<Void, Void, ParkingAccountInfo> fetchAccountInfo(
            Session session, RequestHandler<Void, Void, ParkingAccountInfo> handler) {
        handler.createExecutor(ApiUrls.getParkingAccountInfoUrl);
        AsyncRequestTask<Void, Void, ParkingAccountInfo> task = new AccountInfoTask(
                this, handler, session);
        task.execute();
        return task;
    }

    /**
     * start, length and type are passed unchanged to DealListTask; no range checks are made here,
     * so paging limits are whatever the server accepts.
     */
    public AsyncRequestTask<Void, Void, List<DealInfo>> fetchDeals(
        Session session, int start, int length, int type,RequestHandler<Void, Void, List<DealInfo>> handler) {
        handler.createExecutor(ApiUrls.getParkingDealListUrl);
        AsyncRequestTask<Void, Void, List<DealInfo>> task = new DealListTask(
                this, handler, start, length, type, session);
        task.execute();
        return task;
    }
}
