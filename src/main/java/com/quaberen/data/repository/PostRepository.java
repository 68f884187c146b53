/*
 * Reads and writes contest posts through PostsApi, and loadPosts also caches them in PostDao.
 * loadPosts creates an anonymous NetworkBoundResource and returns its result stream. Its hooks
 * fetch posts in createCall, stamp and store them in saveCallResult, and read the cached list in
 * loadFromDb. The other methods return the api Observables, subscribed on Schedulers.io() and
 * observed on the networkIO executor. Each resource captures the contestId and map it was created
 * with, so it serves one contest and one query.
 */
package com.quaberen.data.repository;

import com.quaberen.data.NetworkBoundResource;
import com.quaberen.data.Resource;
import com.quaberen.data.local.dao.PostDao;
import com.quaberen.data.remote.api.PostsApi;
import com.quaberen.models.FPModel;
import com.quaberen.models.Post;
import com.quaberen.utils.animation.AppExecutors;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class PostRepository {

    private final PostDao postsDao;
    private final PostsApi postsApi;
    private final AppExecutors appExecutors;

    public PostRepository(
            PostDao mPostsDao,
            PostsApi mPostsApi,
            AppExecutors mAppExecutors
    ) {
        this.postsDao = mPostsDao;
        this.postsApi = mPostsApi;
        this.appExecutors = mAppExecutors;
    }

    public final Observable<Resource<List<Post>>> loadPosts(
            final int contestId,
            final HashMap<String, String> map
    ) {
        // The double cast through a raw Observable lets a resource typed on List<? extends Post>
        // be returned as List<Post>. The cast is unchecked, so element types are not verified at
        // runtime.
        return (Observable<Resource<List<Post>>>) (Observable) new NetworkBoundResource<List<? extends Post>, FPModel>() {
            @Override
            protected boolean shouldFetch() {
                // Returning true asks the base class for a network fetch on every load, whatever
                // is already cached.
                return true;
            }

            @Override
            protected void saveCallResult(FPModel item) {
                // A null or empty posts list inserts nothing, and nothing is deleted here, so
                // earlier cached rows for the contest are left untouched.
                boolean isEmpty = item.getPosts() == null || item.getPosts().isEmpty();
                if (!isEmpty) {
                    List<Post> posts = item.getPosts();
                    for (Post post : posts) {
                        // Each post is stamped with the contest id before insert, because
                        // loadFromDb passes that same contestId to getPosts.
                        post.setContestId(contestId);
                    }
                    postsDao.insertPosts(posts);
                }
            }

            @Override
            protected Flowable<List<Post>> loadFromDb() {
                // postsDao.getPosts runs as soon as loadFromDb is called, and Flowable.just emits
                // that single snapshot. Rows inserted afterwards never reach this Flowable.
                Flowable<List<Post>> posts = Flowable.just(postsDao.getPosts(contestId));
                return posts;
            }

            @Override
            protected Observable<Resource<FPModel>> createCall() {
                // PostResourceMapper turns each response into one success Resource. Errors from
                // the api pass through flatMap as stream errors, not as Resource values.
                Observable o = postsApi.getPosts(contestId, map)
                        .flatMap(PostResourceMapper.INSTANCE);
                return o;
            }
        }.getResultObservable();
    }

    public final Observable<FPModel> fetchPosts(
            final int contestId,
            final HashMap<String, String> map
    ) {
        // Same endpoint as loadPosts, but it bypasses the DAO, so nothing fetched here is cached.
        return postsApi.getPosts(contestId, map).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> likePost(int contestId, int postId) {
        return postsApi.likePost(contestId, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> createPost(HashMap<String, String> map, int contestId) {
        // The api takes contestId before the map, the reverse of this method's parameter order.
        return postsApi.post(contestId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> replyToPost(
            HashMap<String, String> map,
            int contestId,
            int postId
    ) {
        return postsApi.reply(contestId, postId, map).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
    }
}
