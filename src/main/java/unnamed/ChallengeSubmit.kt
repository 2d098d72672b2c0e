package unnamed

import kotlinx.coroutines.flow.flow

/**
 * Cold flow: the use case runs again on every collection.
 */
fun ChallengeViewModel.submitChallenge(
    request: ChallengeRequest,
) = flow {
    emit(challengeUseCase(request))
}
