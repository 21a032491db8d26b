#!/usr/bin/env python3
"""The store server replacement: a small stand-in for the shop's web services, for the login screen.

Not the shop's real server. Python 3 standard library only, on loopback. It keeps its users in a
JSON file (made from the ready users of users.json when it does not exist yet), checks passwords,
creates users on sign-up (unverified, is_active "0"), guests and social users, keeps send-code
codes, and answers profiles, the user's group id (version) and the currencies of currencies.json.

    python3 stubs/store_server.py [--port 8765] [--users FILE]

Every service takes a form POST and answers {"status": "1"|"0", "msg": ..., "data": ...}.
"""
import argparse
import hashlib
import json
import os
import secrets
import shutil
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DEFAULT_GROUP = "1"
PUBLIC_FIELDS = ("qes_app_user_id", "app_user_firstname", "app_user_email", "app_user_mobileno",
                 "phone_code", "is_active", "error_msg")


def hashed(password):
    return hashlib.sha256(password.encode("utf-8")).hexdigest()


class Store:
    """The users, kept in a JSON file, and the currencies."""

    def __init__(self, users_file):
        self.users_file = users_file
        if not os.path.exists(users_file):
            os.makedirs(os.path.dirname(os.path.abspath(users_file)), exist_ok=True)
            shutil.copyfile(os.path.join(HERE, "users.json"), users_file)
        with open(users_file, encoding="utf-8") as f:
            self.users = json.load(f)
        with open(os.path.join(HERE, "currencies.json"), encoding="utf-8") as f:
            self.currencies = json.load(f)
        self.lock = threading.Lock()

    def save(self):
        with open(self.users_file, "w", encoding="utf-8") as f:
            json.dump(self.users, f, indent=1)

    def by_email(self, email):
        email = email.strip().lower()
        return next((u for u in self.users if email and u["app_user_email"].lower() == email), None)

    def by_id(self, user_id):
        return next((u for u in self.users if u["qes_app_user_id"] == user_id), None)

    def add(self, **fields):
        user = {"qes_app_user_id": str(1 + max([int(u["qes_app_user_id"]) for u in self.users] or [0])),
                "app_user_firstname": "", "app_user_lastname": "", "app_user_email": "",
                "app_user_mobileno": "", "phone_code": "", "is_active": "1", "error_msg": "",
                "group_id": DEFAULT_GROUP}
        user.update(fields)
        self.users.append(user)
        self.save()
        return user


def refused(msg):
    return {"status": "0", "msg": msg}


def user_answer(user, msg):
    public = {key: user.get(key, "") for key in PUBLIC_FIELDS}
    return {"status": "1", "msg": msg, "data": {"status": "1", "msg": msg, "user": public}}


def signin(store, p):
    user = store.by_email(p.get("email", ""))
    if user is None or user.get("password_sha256") != hashed(p.get("password", "")):
        return refused("Invalid email or password")
    return user_answer(user, "Login successful")


def signup(store, p):
    if not p.get("email", "").strip() or not p.get("password"):
        return refused("Email and password are required")
    if store.by_email(p["email"]):
        return refused("This email is already registered")
    user = store.add(app_user_firstname=p.get("first_name", ""), app_user_lastname=p.get("last_name", ""),
                     app_user_email=p["email"].strip(), app_user_mobileno=p.get("mobile_no", ""),
                     phone_code=p.get("phone_code", "").lstrip("+"), is_active="0",
                     password_sha256=hashed(p["password"]))
    return user_answer(user, "Registered, please verify your account")


def guest_user(store, p):
    user = store.add(app_user_firstname="Guest", is_active="2", device_id=p.get("device_id", ""))
    return user_answer(user, "Guest user created")


def social_login(store, p):
    if not p.get("email", "").strip():
        return refused("An email is required")
    user = store.by_email(p["email"])
    if user is None:
        user = store.add(app_user_firstname=p.get("first_name", ""), app_user_lastname=p.get("last_name", ""),
                         app_user_email=p["email"].strip(), social_id=p.get("social_id", ""),
                         social_type=p.get("social_type", ""))
    return user_answer(user, "Login successful")


def send_code(store, p):
    user = store.by_email(p.get("email", ""))
    if user is None or user["is_active"] == "2":
        return refused("No account with this email")
    user["reset_code"] = "%06d" % secrets.randbelow(10 ** 6)
    store.save()
    return user_answer(user, "A code was sent to your email")


def view_profile(store, p):
    user = store.by_id(p.get("user_id", ""))
    if user is None:
        return refused("No such user")
    return user_answer(user, "")


def version(store, p):
    user = store.by_email(p.get("email", ""))
    return {"status": "1", "msg": "", "data": {"group_id": user["group_id"] if user else DEFAULT_GROUP}}


def currencies(store, p):
    return {"status": "1", "msg": "", "data": {"details": store.currencies}}


ROUTES = {"/crm/signin": signin, "/crm/signup": signup, "/crm/guest_user": guest_user,
          "/crm/social_login": social_login, "/crm/send_code": send_code,
          "/crm/view_profile": view_profile, "/crm/get_all_currencies": currencies, "/version": version}


class Handler(BaseHTTPRequestHandler):
    store = None

    def do_POST(self):
        route = ROUTES.get(self.path)
        if route is None:
            self.send_error(404)
            return
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
        params = {key: values[0] for key, values in form.items()}
        with self.store.lock:
            answer = route(self.store, params)
        body = json.dumps(answer).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--users", default=os.path.join(HERE, "run", "users.json"),
                        help="the JSON file the users are kept in")
    args = parser.parse_args()
    Handler.store = Store(args.users)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("store server replacement on http://127.0.0.1:%d/" % server.server_port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
