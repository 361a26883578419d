package app.http;

import java.util.Map;

import k.d0;

import n.x.n_2;
import n.x.o;
import n.x.t;
import n.x.w;

/**
 * RetrofitExecutor picks one method per HttpMethod; postMultipart is used only for POST requests
 * carrying a File param.
 */
public interface ApiService {
    @n.x.f_2
    n.b_2<d0> get(@w String url, @t Map<String, Object> params, @n.x.j_2 Map<String, String> headers);

    @n.x.e_2
    @n_2
    n.b_2<d0> post(@w String url, @n.x.d_2 Map<String, Object> params, @n.x.j_2 Map<String, String> headers);

    @n.x.e_2
    @o
    n.b_2<d0> put(@w String url, @n.x.d_2 Map<String, Object> params, @n.x.j_2 Map<String, String> headers);

    @n.x.b_2
    n.b_2<d0> delete(@w String url, @t Map<String, Object> params, @n.x.j_2 Map<String, String> headers);

    @n_2
    n.b_2<d0> postMultipart(@w String url, @n.x.a_2 k.w body, @n.x.j_2 Map<String, String> headers);

}
