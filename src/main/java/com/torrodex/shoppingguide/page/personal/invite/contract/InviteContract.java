package com.torrodex.shoppingguide.page.personal.invite.contract;

import com.dtk.lib_base.entity.InvitePosterEntity;

/**
 * The invite page's contract: the posters, or the error that kept them away.
 */
public interface InviteContract {

    interface InviteView {
        void showInvitePoster(InvitePosterEntity invitePosterEntity);

        /**
         * Receives both a non-zero status and a failed request.
         */
        void showError(Throwable throwable);
    }
}
