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

    public final l.a.h_2<Resource<List<Post>>> loadPosts(
            final int contestId,
            final HashMap<String, String> map
    ) {
        // The double cast is needed because the resource is typed on List<? extends Post>, while
        // callers expect List<Post>.
        return (l.a.h_2<Resource<List<Post>>>) (l.a.h_2) new NetworkBoundResource<List<? extends Post>, FPModel>() {
            @Override
            protected boolean shouldFetch() {
                // Always fetches, so the network is hit even when rows for the contest are already
                // stored.
                return true;
            }

            @Override
            protected void saveCallResult(FPModel item) {
                // A null or empty list from the server writes nothing, so the rows already stored
                // for the contest stay as they are.
                boolean isEmpty = item.getPosts() == null || item.getPosts().isEmpty();
                if (!isEmpty) {
                    List<Post> posts = item.getPosts();
                    // Each post is stamped with the contest id before insert, because
                    // getPosts(contestId) reads rows back by that id.
                    for (Post post : posts) {
                        post.setContestId(contestId);
                    }
                    postsDao.insertPosts(posts);
                }
            }

            @Override
            protected Flowable<List<Post>> loadFromDb() {
                // The DAO is queried once when this runs, and just() emits that snapshot. Later
                // inserts are not pushed to this stream.
                Flowable<List<Post>> posts = Flowable.just(postsDao.getPosts(contestId));
                return posts;
            }

            @Override
            protected l.a.h_2<Resource<FPModel>> createCall() {
                // Each response is wrapped as a success Resource. Errors are left to the base
                // class.
                l.a.h_2 o = postsApi.getPosts(contestId, map)
                        .o(PostResourceMapper.INSTANCE);
                return o;
            }
        }.getResultObservable();
    }

    /**
     * Unlike loadPosts, this skips the database and returns the raw response.
     */
    public final l.a.h_2<FPModel> fetchPosts(
            final int contestId,
            final HashMap<String, String> map
    ) {
        return postsApi.getPosts(contestId, map).G(Schedulers.io())
                .w(Schedulers.from(appExecutors.networkIO()));
    }

    public final l.a.h_2<FPModel> likePost(int contestId, int postId) {
        return postsApi.likePost(contestId, postId)
                .G(Schedulers.io())
                .w(Schedulers.from(appExecutors.networkIO()));
    }

    public final l.a.h_2<FPModel> createPost(HashMap<String, String> map, int contestId) {
        return postsApi.post(contestId, map)
                .G(Schedulers.io())
                .w(Schedulers.from(appExecutors.networkIO()));
    }

    public final l.a.h_2<FPModel> replyToPost(
            HashMap<String, String> map,
            int contestId,
            int postId
    ) {
        return postsApi.reply(contestId, postId, map).G(Schedulers.io())
                .w(Schedulers.from(appExecutors.networkIO()));
    }
}
